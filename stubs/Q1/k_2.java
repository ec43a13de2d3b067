// Stand-in for Kotlin's NoWhenBranchMatchedException (R8 name Q1.k_2): thrown when a `when` over
// an enum meets a value none of its branches names.
package Q1;

public class k_2 extends RuntimeException {
}
