/*
 * Deals a memory board. It picks eight distinct page numbers from 1 to 44, adds each twice and
 * shuffles, so every one of the 16 slots holds a page that appears exactly twice.
 */
package com.telsaria.babyanimal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class PairShuffler {

    static int[] generatePairs() {
        Set<Integer> set = new HashSet<Integer>();
        // The set drops repeated draws, so drawing continues until 8 distinct values exist.
        while (set.size() < 8) {
            int value = new Random().nextInt(44);
            set.add(value + 1);
        }

        // every page twice, shuffled into 16 cards
        List<Integer> srcIndexList = new ArrayList<Integer>();
        srcIndexList.addAll(set);
        srcIndexList.addAll(set);
        Collections.shuffle(srcIndexList);

        int[] res = new int[16];

        for (int i = 0; i < 16; i++)
            res[i] = srcIndexList.get(i);

        return res;
    }
}
