package restmodel;

/** The result a RestRequest makes of its answer body. */
public interface ParsedResponse {
}
