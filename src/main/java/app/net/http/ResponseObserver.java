/*
 * Adapts an RxJava Observer of raw response bodies to a ResponseCallback. Each body goes to
 * onSuccess and each error to onError. The subscription's Disposable is registered in
 * ProgressRegistry under the request's tag.
 */
package app.net.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * 观察者模式 观察者 观察请求的结果，然后转交给 ResponseCallback
 */
public class ResponseObserver implements Observer<ResponseBody> {

    private ResponseCallback callback;

    private String tag;

    public ResponseObserver(ResponseCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        //按每个请求的tag标记保存订阅
        ProgressRegistry.getInstance().addObserver(tag, d);
    }

    /**
     * Completion is not forwarded, so the callback only ever sees onSuccess or onError.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(ResponseBody value) {
        //数据返回
        callback.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        //错误，可以用来显示错误的信息
        callback.onError(e);
    }
}
