// Stand-in for the UnionPay SDK's UPPayAssistEx: billing is not available, so no payment starts.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
    }
}
