/*
 * Shows short messages through one reused Toast whose view and text field are built on first use
 * from the first context passed and kept in static fields. Later calls from either overload only
 * replace the text and show the same toast again. Both overloads join their arguments without
 * separators and throw on a null context.
 */
package com.mivavel.yakkatv.server.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

public class ToastHelper {
    private static Toast toast;
    private static TextView messageView;

    /**
     * Each argument is a string resource id resolved through this call's context; ids whose
     * strings are "Hi" and " there" show "Hi there". An empty argument list shows empty text.
     */
    public static void showToast(Context context,int... message){
        if(context == null) throw new RuntimeException("showToast context can not empty");
        if(toast == null){
            toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // framework layout holding an android.R.id.message text view
            View view = inflater.inflate(17367285, null);
            messageView = (TextView) view.findViewById(android.R.id.message);
            toast.setView(view);
        }
        StringBuffer result = new StringBuffer();
        Arrays.stream(message).forEach( m->{
            result.append(context.getResources().getString(m));
        });
        messageView.setText(result.toString());
        toast.show();
    }

    /**
     * Strings are appended as given, so ("a", "b") shows "ab".
     */
    public static void showToast(Context context,String... message){
        if(context == null) throw new RuntimeException("showToast context can not empty");
        if(toast == null){
            toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // framework layout holding an android.R.id.message text view
            View view = inflater.inflate(17367285, null);
            messageView = view.findViewById(android.R.id.message);
            toast.setView(view);
        }
        StringBuffer result = new StringBuffer();
        Arrays.stream(message).forEach( m->{
            result.append(m);
        });
        messageView.setText(result.toString());
        toast.show();
    }
}
