package com.belvadex.tesslandiamod;

import java.util.List;
import java.util.Random;

/**
 * Fair dice, named by their number of sides.
 */
public enum Dice {
    D4(4), D6(6), D10(10), D30(30);

    private static final Random RANDOM = new Random();
    private final int sides;

    Dice(int sides) {
        this.sides = sides;
    }

    /**
     * Rolls each die once and returns the sum; each roll is from 1 to the die's sides.
     */
    public static int roll(List<Dice> dice) {
        int sum = 0;
        for (Dice die : dice)
            sum += RANDOM.nextInt(die.sides) + 1;
        return sum;
    }
}
