/*
 * Drives OnRequestCallback with one-answer and error Observables through a Recorder that logs each
 * callback in order, then compares the logs. An answer with code "0" must reach onResponse and a
 * different code onFailed, each followed by onFinish. A ServerException must reach onFailed with
 * its own code and message, and any other error onException, with no onFinish. The last case
 * checks that an exception thrown inside onException is handed back to onException once instead of
 * escaping subscribe.
 */
package com.cyrofen.mkshop.net;

import com.cyrofen.mkshop.exception.ServerException;
import com.cyrofen.mkshop.model.ResponseModel;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every screen's answer handling: code "0" is data, other codes and server errors fail, other errors are exceptions. */
public class OnRequestCallbackTest {

    private static class Recorder extends OnRequestCallback<String> {
        final List<String> calls = new ArrayList<>();
        int throwsLeft;

        protected void onResponse(String data) {
            calls.add("response " + data);
        }

        protected void onFinish() {
            calls.add("finish");
        }

        protected void onFailed(String code, String message) {
            calls.add("failed " + code + " " + message);
        }

        protected void onException(String message) {
            calls.add("exception " + message);
            // Post-decrement: with throwsLeft 1 the first call sees 1 and throws, and the second
            // sees 0 and returns, so only the first onException call throws.
            if (throwsLeft-- > 0) {
                throw new IllegalStateException("view gone");
            }
        }
    }

    private static ResponseModel<String> answer(String code, String message, String data) {
        ResponseModel<String> r = new ResponseModel<>();
        r.code = code;
        r.message = message;
        r.data = data;
        return r;
    }

    private static List<String> run(Observable<ResponseModel<String>> source, int throwsLeft) {
        Recorder recorder = new Recorder();
        recorder.throwsLeft = throwsLeft;
        // just and error emit on the subscribing thread, so every callback has run before the list
        // is returned.
        source.subscribe(recorder);
        return recorder.calls;
    }

    @Test
    public void answersGoByTheirCode() {
        assertEquals(Arrays.asList("response 2001", "finish"), run(Observable.just(answer("0", "成功", "2001")), 0));
        assertEquals(Arrays.asList("failed 1 用户名或密码错误", "finish"), run(Observable.just(answer("1", "用户名或密码错误", null)), 0));
        // A null code must give exactly one exception entry and no finish; only the prefix is
        // checked, so the message text is left open.
        List<String> noCode = run(Observable.just(answer(null, null, "x")), 0);
        assertEquals(1, noCode.size());
        assertTrue(noCode.get(0).startsWith("exception "));
    }

    @Test
    public void errorsFailWithTheServersCodeOrBecomeExceptions() {
        assertEquals(Arrays.asList("failed 401 请先登录"),
                run(Observable.<ResponseModel<String>>error(new ServerException("401", "请先登录")), 0));
        assertEquals(Arrays.asList("exception timeout"),
                run(Observable.<ResponseModel<String>>error(new IOException("timeout")), 0));
        assertEquals(Arrays.asList("exception timeout", "exception view gone"),
                run(Observable.<ResponseModel<String>>error(new IOException("timeout")), 1));
    }
}
