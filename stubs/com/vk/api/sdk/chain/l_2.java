// Stand-in for the outside API client SDK (not served): answers the API's captcha and flood errors and
// tries the inner link again (a captcha needs a handler that asks the user; without one the error stands).
package com.vk.api.sdk.chain;

import com.vk.api.sdk.VKApiManager;
import com.vk.api.sdk.exceptions.VKApiExecutionException;

public class l_2<T> extends i_2<T> {
    private final c_2<? extends T> chain;
    private final VKApiManager.CaptchaHandler handler;

    public l_2(VKApiManager manager, int retryLimit, c_2<? extends T> chain, VKApiManager.CaptchaHandler handler) {
        super(manager, retryLimit);
        this.chain = chain;
        this.handler = handler;
    }

    @Override
    public T a(b_2 args) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.a(args);
            } catch (VKApiExecutionException e) {
                if (attempt >= b) {
                    throw e;
                }
                if (e.g() == VKApiExecutionException.CAPTCHA_NEEDED && handler != null && e.p() != null) {
                    String sid = e.p().optString("captcha_sid");
                    String key = handler.a(e.p().optString("captcha_img"));
                    if (key == null) {
                        throw e;
                    }
                    args.a = sid;
                    args.b = key;
                } else if (e.g() == VKApiExecutionException.TOO_MANY_REQUESTS) {
                    Thread.sleep(500L * (attempt + 1));
                } else {
                    throw e;
                }
            }
        }
    }
}
