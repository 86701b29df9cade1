package com.peldato.ctd_app.SynchData;

import android.content.Context;
import android.util.Log;

/**
 * The sync button of a row on the sync list. Each tap sends one record: the first report still
 * waiting (saveForm, then its photos with saveFiles, then its local rows are deleted), or else the
 * photos of a report already sent.
 */
public class OneByOneSynch {

    public static void methodOfflineData(Context context, String bygstnstatus) {
        Log.d(">>>>bygstnstatus", bygstnstatus);
        GetAllRecordOffline.methodOfflineData(context);
    }
}
