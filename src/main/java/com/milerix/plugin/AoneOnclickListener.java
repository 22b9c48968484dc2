/*
 * Click handler base class. When the subclass's isAnalysis returns true, onClick gathers pay-start
 * data from getPayStartInfos and sends it to every analytics SDK that AonePluginManager names,
 * under one event key. Otherwise the click does nothing here.
 */
package com.milerix.plugin;

import android.view.View;

import com.StringDecoder;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class AoneOnclickListener
    implements View.OnClickListener
{
    public abstract boolean isAnalysis();
    
    public abstract Hashtable<String, Object> getPayStartInfos();
    
    public void onClick(View view)
    {
        if (isAnalysis())
        {
            Hashtable<String, Object> jsonInfos = getPayStartInfos();
            System.out.println(StringDecoder.decode("") + jsonInfos);
            ArrayList<String> analyticsSdks = AonePluginManager.getAnalyticsSdkNames();
            // If the analytics name list is empty, nothing is sent.
            for (String sdkName : analyticsSdks) {
                AonePluginManager.analytics(sdkName, StringDecoder.decode(""), jsonInfos);
            }
        }
    }
}
