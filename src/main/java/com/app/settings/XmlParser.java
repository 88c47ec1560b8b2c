package com.app.settings;

import android.util.Xml;
import java.io.IOException;
import java.io.Reader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Event reader over the pull parser Android ships. Codes: 0 document start (the first call),
 * 1 end of input (repeated on later calls), 2 start tag, 3 end tag, 4 text.
 */
public final class XmlParser {
   private final XmlPullParser parser;
   private boolean started;

   public XmlParser(Reader reader) throws IOException {
      try {
         this.parser = Xml.newPullParser();
         this.parser.setInput(reader);
      } catch (XmlPullParserException e) {
         throw new IOException(e.getMessage());
      }
   }

   public final int nextEvent() throws IOException {
      try {
         if(!this.started) {
            this.started = true;
            return this.parser.getEventType();
         }
         if(this.parser.getEventType() == XmlPullParser.END_DOCUMENT) {
            return XmlPullParser.END_DOCUMENT;
         }
         return this.parser.next();
      } catch (XmlPullParserException e) {
         throw new IOException(e.getMessage());
      }
   }

   public final int eventType() throws IOException {
      try {
         return this.parser.getEventType();
      } catch (XmlPullParserException e) {
         throw new IOException(e.getMessage());
      }
   }

   public final String tagName() {
      return this.parser.getName();
   }

   /** Text of the current text event; "" on any other event. */
   public final String text() {
      String s = this.parser.getText();
      return s == null ? "" : s;
   }

   public final int attributeCount() {
      return this.parser.getAttributeCount();
   }

   public final String attribute(String name) throws IOException {
      return this.eventType() == XmlPullParser.START_TAG ? this.parser.getAttributeValue(null, name) : null;
   }
}
