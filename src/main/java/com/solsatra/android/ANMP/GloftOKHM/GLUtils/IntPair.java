/*
 * Holds two mutable int values, first and second, read and written through getter and setter
 * methods.
 */
package com.solsatra.android.ANMP.GloftOKHM.GLUtils;

public final class IntPair {
   private int first;
   private int second;

   private IntPair(int first, int second) {
      this.first = first;
      this.second = second;
   }

   private int getFirst() {
      return this.first;
   }

   private void setFirst(int first) {
      this.first = first;
   }

   private int getSecond() {
      return this.second;
   }

   private void setSecond(int second) {
      this.second = second;
   }
}
