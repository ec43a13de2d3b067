package selection;

import java.util.Random;

/**
 * Picks a fruit at random, each with chance weight / total.
 */
public class WeightedPicker {

    private final Random random = new Random();

    /**
     * @param total the sum of all the weights
     */
    public int pick(Iterable<WeightedFruit> weights, int total) {
        // total must be positive, or nextInt throws.
        int n = random.nextInt(total);
        int fruit = 0;
        for (WeightedFruit weight : weights) {
            fruit = weight.getFruit();
            n -= weight.getWeight();
            // E.g. weights 3 and 1 with total 4: n of 0 to 2 picks the first fruit, 3 picks the
            // second.
            if (n < 0) {
                break;
            }
        }
        return fruit;
    }
}
