/*
 * Gender values, where d is the lowercase string ab sends.
 */
package com.amazon.device.ads;

public enum af {
   UNKNOWN("unknown"),
   MALE("male"),
   FEMALE("female");

   public final String d;

   private af(String name) {
      this.d = name;
   }
}
