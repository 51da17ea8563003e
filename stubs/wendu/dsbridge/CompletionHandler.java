// Stand-in for DSBridge-Android's CompletionHandler (wendu.dsbridge; no registry serves it):
// how an asynchronous bridge method answers the page, with progress values before the last one.
package wendu.dsbridge;

public interface CompletionHandler {

    void complete(String retValue);

    void complete();

    void setProgressData(String value);
}
