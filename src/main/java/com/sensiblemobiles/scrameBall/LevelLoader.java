/*
 * Turns a level resource into a rows-by-cols int grid, filled row by row, one cell per run of
 * digits.
 */
package com.sensiblemobiles.scrameBall;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a level resource: rows of tile numbers, split by spaces and line breaks.
 */
public class LevelLoader {
    public int[][] load(String path, int cols, int rows) {
        int[][] level = new int[rows][cols];
        int cell = 0;
        int value = -1;
        try {
            InputStream in = getClass().getResourceAsStream(path);
            int c;
            do {
                c = in.read();
                if (c >= '0' && c <= '9') {
                    // -1 marks no number under way, so "12" builds as 1, then 12.
                    value = (value < 0 ? 0 : value * 10) + c - '0';
                } else if (value >= 0) {
                    // The final -1 read also lands here, which stores a last number. Numbers past
                    // rows*cols are dropped, and cells never reached stay 0.
                    if (cell < rows * cols) {
                        level[cell / cols][cell % cols] = value;
                    }
                    cell++;
                    value = -1;
                }
            } while (c != -1);
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return level;
    }
}
