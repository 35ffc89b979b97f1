/*
 * Receives a request's value through onSuccess or its failure through onError.
 */
package app.net.http;

public interface ResponseCallback<T> {

    void onSuccess(T t);
    void onError(Throwable e);

}
