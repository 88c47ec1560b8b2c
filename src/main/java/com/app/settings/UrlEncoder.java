/*
 * Percent-encodes a string for URLs. Letters, digits and - _ . * = pass through unchanged, and a
 * space becomes +. Every other character is converted to bytes in the requested charset and
 * written as %XX with uppercase hex. The static block fills the safe-character table and takes the
 * fallback charset from the microedition.encoding property, or UTF-8 when that property is missing
 * or blank.
 */
package com.app.settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public final class UrlEncoder {
   private static String encoding = "";
   /**
    * Indexed by char codes below 256; true marks characters that are copied without encoding.
    */
   private static boolean[] safeChars = new boolean[256];

   static {
      int c;
      for(c = 97; c <= 122; ++c) {
         safeChars[c] = true;
      }

      for(c = 65; c <= 90; ++c) {
         safeChars[c] = true;
      }

      for(c = 48; c <= 57; ++c) {
         safeChars[c] = true;
      }

      safeChars[32] = true;
      safeChars[45] = true;
      safeChars[95] = true;
      safeChars[46] = true;
      safeChars[42] = true;
      safeChars[61] = true;
      if((encoding = System.getProperty("microedition.encoding")) == null || encoding.trim().length() == 0) {
         encoding = "UTF-8";
      }

   }

   private UrlEncoder() {
   }

   private static boolean isAsciiLetter(char c) {
      return c >= 97 && c <= 122 || c >= 65 && c <= 90;
   }

   /**
    * text must not be null, and an unsupported charset falls back to the default encoding.
    * Example: "a b/" in UTF-8 becomes "a+b%2F".
    */
   public static String encode(String text, String charset) {
      StringBuffer result = new StringBuffer(text.length());
      ByteArrayOutputStream bytes = new ByteArrayOutputStream(10);

      OutputStreamWriter writer;
      try {
         writer = new OutputStreamWriter(bytes, charset);
      } catch (UnsupportedEncodingException e) {
         try {
            writer = new OutputStreamWriter(bytes, encoding);
         } catch (UnsupportedEncodingException fallbackError) {
            writer = null;
         }
      }

      boolean wasSafe = false;
      boolean changed = false;

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(c < 256 && safeChars[c]) {
            if(c == 32) {
               c = 43;
               changed = true;
            }

            result.append((char)c);
            wasSafe = true;
         } else {
            // Each run of unsafe characters that follows a safe one gets a fresh writer over the
            // same byte buffer.
            if(wasSafe) {
               try {
                  writer = new OutputStreamWriter(bytes, charset);
                  wasSafe = false;
               } catch (UnsupportedEncodingException e) {
                  // the writer built with the fallback encoding goes on
                  bytes.reset();
                  wasSafe = false;
               }
            }

            try {
               if(writer != null) {
                  writer.write(c);
               }

               // keep a surrogate pair together
               if(c >= Character.MIN_HIGH_SURROGATE && c <= Character.MAX_HIGH_SURROGATE && i + 1 < text.length()) {
                  char next = text.charAt(i + 1);
                  if(next >= Character.MIN_LOW_SURROGATE && next <= Character.MAX_LOW_SURROGATE) {
                     writer.write(next);
                     ++i;
                  }
               }

               writer.flush();
            } catch (IOException e) {
               // A write error discards that character's bytes and moves on with no output for it.
               bytes.reset();
               continue;
            }

            // Every byte of the character becomes %XX; é in UTF-8 gives bytes C3 A9, so the output
            // is %C3%A9.
            byte[] encoded = bytes.toByteArray();

            for(int j = 0; j < encoded.length; ++j) {
               result.append('%');
               // The mask removes sign extension: byte 0xC3 shifts to -4, and & 15 leaves 12,
               // which is written as c and then uppercased to C.
               char hex = hexDigit(encoded[j] >> 4 & 15, 16);
               if(isAsciiLetter(hex)) {
                  hex = (char)(hex - 32);
               }

               result.append(hex);
               hex = hexDigit(encoded[j] & 15, 16);
               if(isAsciiLetter(hex)) {
                  hex = (char)(hex - 32);
               }

               result.append(hex);
            }

            bytes.reset();
            changed = true;
         }
      }

      // When nothing changed, the original string object is returned.
      return changed?result.toString():text;
   }

   /**
    * radix is not used; values 0 to 15 map to 0-9 and a-f, and anything else maps to char 0.
    */
   private static char hexDigit(int value, int radix) {
      return value < 16 && value >= 0?(value < 10?(char)(value + 48):(char)(value + 87)):0;
   }
}
