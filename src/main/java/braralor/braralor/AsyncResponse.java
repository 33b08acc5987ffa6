/*
 * Callback receiving a SOAP reply's text and its request tag.
 */
package braralor.braralor;

public interface AsyncResponse {
    public  void processFinish( String result,String function);
}
