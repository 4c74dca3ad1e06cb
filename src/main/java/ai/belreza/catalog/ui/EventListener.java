package ai.belreza.catalog.ui;

/**
 * Subclasses override only the events they need; NONE overrides nothing.
 */
public abstract class EventListener {

  /** A listener that does nothing in response to events. */
  public static final EventListener NONE = new EventListener() {};

  /**
   * Declares no methods, so implementing it adds no obligations.
   */
  public interface Factory {}
}
