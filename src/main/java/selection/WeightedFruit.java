package selection;

/**
 * A fruit type with its weight in the random pick of new tiles.
 */
public class WeightedFruit {

    private final int fruit;
    private final int weight;

    /**
     * With the total equal to the sum, a weight of 0 is never picked.
     */
    public WeightedFruit(int fruit, int weight) {
        this.fruit = fruit;
        this.weight = weight;
    }

    public int getFruit() {
        return fruit;
    }

    public int getWeight() {
        return weight;
    }
}
