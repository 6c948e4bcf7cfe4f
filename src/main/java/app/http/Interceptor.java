/*
 * Declares one intercept callback taking a d0_2 and an a0_2.
 */
package app.http;

import app.http.a0_2;
import app.http.d0_2;

/**
 * description: 拦截器
 */
public interface Interceptor {

    p5.b_2 NONE = new p5.b_2();

    void intercept(d0_2 call, a0_2 builder);

}
