package ai.belreza.catalog;

/**
 * Builds error messages by joining a text with an object's string form.
 */
public final class MessageBuilder {
  private MessageBuilder() { }

  /**
   * Plain concatenation, so a null second argument appears as "null". For example, ("Received: ",
   * 7) gives "Received: 7".
   */
  public static String buildMessage(String first, Object second) {
    return first + second;
  }
}
