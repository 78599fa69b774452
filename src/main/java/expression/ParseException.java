/*
 * Unchecked parse error carrying a message and a character position, which toString renders as
 * "(position) message", for example "(4) unexpected token".
 */
package expression;

import schema.SchemaLoader;

public final class ParseException extends RuntimeException {
   public String message;
   public int position;

   public ParseException(String message, int position) {
      this.message = message;
      this.position = position;
   }

   @Override
   public final String toString() {
      return SchemaLoader.startBuilder("(").append(position).append(") ").append(message).toString();
   }
}
