// Stand-in for Kotlin's list builders (R8 name R1.l_2): fixed lists of the elements given.
package R1;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class l_2 {

    @SafeVarargs
    public static <T> List<T> f(T... elements) {
        return Arrays.asList(elements);
    }

    public static <T> List<T> b(T element) {
        return Collections.singletonList(element);
    }
}
