// Stand-in for the Tencent LBS search SDK's BaseObject: the common type of its answers.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
