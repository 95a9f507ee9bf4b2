package com.selletra.z41;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Text watcher that discards the inserted text when any of its characters
 * falls into one of the filter ranges.
 */
class InputFilterWatcher implements TextWatcher {
    // Filter ranges: r[0] is an optional lead character (0 if none), r[1]..r[2] the character range
    ArrayList<int[]> filterRanges;

    // Start and end position of the inserted text
    private int start, end;

    // Flag: if the inserted text contains a filtered character
    private boolean changed;

    /**
     * Initializes a new InputFilterWatcher with the symbol ranges DeviceActivity builds.
     **/
    InputFilterWatcher(DeviceActivity act) {
        filterRanges = DeviceActivity.buildSymbolRanges();
    }

    @Override
    public void afterTextChanged (Editable s) {
        if(changed) s.replace(start, end, "");
    }

    @Override
    public void beforeTextChanged (CharSequence s, int start, int count, int after) {
        this.start = start;
        end = start + after;
        changed = false;
    }

    /**
     *  Flags the inserted text for removal when any of its characters
     *  matches a filter range.
     **/
    @Override
    public void onTextChanged (CharSequence source, int start, int before, int count) {

        int charac;
        charfor:
        for(charac = start; charac < start + count; charac++){
            char ctest = source.charAt(charac);

            for(int[] r: filterRanges){
                if(r[0] == 0){
                    if(ctest >= r[1] && ctest <= r[2]){
                        changed = true;
                        continue charfor;
                    }
                }
                else if(ctest == r[0] && charac < source.length()-1) {
                    final char next = source.charAt(charac+1);
                    if(next >= r[1] && next <= r[2]){
                        charac++;
                        changed = true;
                        continue charfor;   // Skip secondary character
                    }
                }
            }
        }
    }
}
