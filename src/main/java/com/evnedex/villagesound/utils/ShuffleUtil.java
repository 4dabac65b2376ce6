/*
 * Shuffles in place with one shared Random: from the last index down, each slot swaps with a
 * random index at or below it.
 */
package com.evnedex.villagesound.utils;

import java.util.Random;

public class ShuffleUtil {
    private static final Random random = new Random();

    /**
     * Fisher–Yates 原地洗牌
     */
    public static void shuffle(Object[] array) {
        for (int i = array.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            Object temp = array[i];
            array[i] = array[j];
            array[j] = temp;
        }
    }
}
