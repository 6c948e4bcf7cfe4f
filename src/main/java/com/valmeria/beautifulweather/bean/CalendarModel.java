/*
 * Holds one Calendar in a ViewModel, so it survives configuration changes, and observers of
 * getCalendarLiveData receive each value passed to setCalendar.
 */
package com.valmeria.beautifulweather.bean;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

public class CalendarModel extends ViewModel {
    private final MutableLiveData<Calendar> calendarLiveData = new MutableLiveData<>();

    public LiveData<Calendar> getCalendarLiveData() {
        return calendarLiveData;
    }

    public void setCalendar(Calendar calendar) {
        // LiveData.setValue must be called on the main thread.
        this.calendarLiveData.setValue(calendar);
    }
}
