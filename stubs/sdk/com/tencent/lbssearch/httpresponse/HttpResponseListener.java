// Stand-in for the Tencent LBS search SDK's HttpResponseListener (old API with Apache headers).
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {

    void onSuccess(int statusCode, Header[] headers, BaseObject response);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
