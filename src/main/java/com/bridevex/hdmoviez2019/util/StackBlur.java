/*
 * Blurs a mutable copy of a bitmap in two passes. A horizontal pass reads packed pixels and stores
 * blurred red, green and blue in separate arrays. A vertical pass then reads those arrays and
 * writes the final values back into the pixel array. Both passes share a 31-entry ring buffer, an
 * edge-index table and a division table. The vertical pass must run second, since it reads the
 * horizontal output. The input bitmap itself is not modified.
 */
package com.bridevex.hdmoviez2019.util;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

/**
 * Stack blur with a fixed radius of 15 on the RGB channels; the alpha channel is kept.
 */
public final class StackBlur {
    /**
     * Scaling by 1.0 keeps the size, and the copy is made mutable so setPixels can write to it.
     */
    public static Bitmap blur(Bitmap bitmap) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(((float) bitmap.getWidth()) * 1.0f), Math.round(((float) bitmap.getHeight()) * 1.0f), false);
        Bitmap copy = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        int[] pixels = new int[(width * height)];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int size = width * height;
        int[] reds = new int[size];
        int[] greens = new int[size];
        int[] blues = new int[size];
        int[] edges = new int[Math.max(width, height)];
        // The weights 16-|i| for i=-15..15 sum to 16+2*(1+...+15)=256. A channel sum is therefore
        // at most 255*256=65280, and looking it up here divides by 256 back to 0..255.
        int[] divTable = new int[65536];
        for (int i = 0; i < 65536; i++) {
            divTable[i] = i / 256;
        }
        // Ring buffer holding one RGB entry for each pixel in the 31-wide window around the
        // current position.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{31, 3});
        int index = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Primes the window for the row's first pixel. Positions left of the row start clamp
            // to column 0, so that pixel fills all 16 slots of the out half (center plus left).
            // The in half holds the 15 pixels to the right.
            for (int i = -15; i <= 15; i++) {
                int pixel = pixels[index + Math.min(maxX, Math.max(i, 0))];
                int[] entry = stack[i + 15];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                int weight = 16 - Math.abs(i);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            // stackPointer marks the slot of the current center pixel.
            int stackPointer = 15;
            for (int x = 0; x < width; x++) {
                reds[index] = divTable[redSum];
                greens[index] = divTable[greenSum];
                blues[index] = divTable[blueSum];
                // Slides the window one pixel. Subtracting the out sum lowers each left and center
                // weight by one, and adding the in sum later raises each right weight by one.
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                // The slot 15 behind the center holds the leftmost pixel, which leaves the window.
                // The same slot is 16 ahead, so the entering pixel is stored there.
                int[] entry = stack[((stackPointer - 15) + 31) % 31];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                // Edge indexes depend only on x, so they are filled on the first row and reused.
                // Near the right they clamp: width 100 and x 90 gives min(106, 99) = 99.
                if (y == 0) {
                    edges[x] = Math.min(x + 15 + 1, maxX);
                }
                int pixel = pixels[rowOffset + edges[x]];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                // After advancing, the new center pixel moves from the in half to the out half.
                stackPointer = (stackPointer + 1) % 31;
                int[] next = stack[stackPointer];
                redOutSum += next[0];
                greenOutSum += next[1];
                blueOutSum += next[2];
                redInSum -= next[0];
                greenInSum -= next[1];
                blueInSum -= next[2];
                index++;
            }
            rowOffset += width;
        }
        for (int x = 0; x < width; x++) {
            // offset starts 15 rows above the top, and max(0, offset) clamps those rows to row 0,
            // mirroring the horizontal pass.
            int offset = width * -15;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            for (int i = -15; i <= 15; i++) {
                int position = Math.max(0, offset) + x;
                int[] entry = stack[i + 15];
                entry[0] = reds[position];
                entry[1] = greens[position];
                entry[2] = blues[position];
                int weight = 16 - Math.abs(i);
                redSum += reds[position] * weight;
                greenSum += greens[position] * weight;
                blueSum += blues[position] * weight;
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // Stopping the advance holds later reads on the last row. With height 5, the
                // entries for i = 4..15 all read row 4.
                if (i < maxY) {
                    offset += width;
                }
            }
            int target = x;
            int stackPointer = 15;
            for (int y = 0; y < height; y++) {
                // Clearing the low 24 bits before OR-ing in the looked-up channels leaves the
                // pixel's top byte untouched.
                pixels[target] = (pixels[target] & ~0xffffff) | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[((stackPointer - 15) + 31) % 31];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                // Row start offsets, already multiplied by width, are filled on the first column
                // and reused, clamped to the last row.
                if (x == 0) {
                    edges[y] = Math.min(y + 16, maxY) * width;
                }
                int source = edges[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % 31;
                int[] next = stack[stackPointer];
                redOutSum += next[0];
                greenOutSum += next[1];
                blueOutSum += next[2];
                redInSum -= next[0];
                greenInSum -= next[1];
                blueInSum -= next[2];
                target += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
