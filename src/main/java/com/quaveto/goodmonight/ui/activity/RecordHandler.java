/*
 * Dispatches recording updates by message code. Code 4097 passes its Float payload to
 * updateAmplitude, 2001 copies elapsedTicks into the progress bar, and 2002 ends the take;
 * RecordProgressTask sends 2001 and 2002.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Handler;
import android.os.Message;

class RecordHandler implements Handler.Callback {

    final RecordWorldGoodnightActivity activity;

    RecordHandler(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                float amplitude = (Float) msg.obj;
                activity.updateAmplitude(amplitude);
                break;
            case 2001:
                activity.progressBar.setProgress(activity.elapsedTicks);
                break;
            case 2002:
                activity.finishRecording();
                break;
            default:
                break;
        }

        // Returning true marks every message handled, unknown codes included.
        return true;
    }
}
