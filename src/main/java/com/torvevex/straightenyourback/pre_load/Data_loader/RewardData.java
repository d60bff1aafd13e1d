/*
 * Holds three public, non-final static ints, so any class can read or overwrite these reward
 * values.
 */
package com.torvevex.straightenyourback.pre_load.Data_loader;

public class RewardData {
    public static int gold = 100;
    public static int EXP_SUPERHERO = 50;
    public static int level_gold = 1000;
}
