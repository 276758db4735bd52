package com.lhzl.database.manager;

// Stand-in for the maker's database module (not served): hands out the table managers and clears a
// day's device data.

public class DataManagerFactory {

    private static final DataManagerFactory instance = new DataManagerFactory();
    private final SportDataManager sportDataManager = new SportDataManager();
    private final StepManager stepManager = new StepManager();
    private final HealthManager healthManager = new HealthManager();

    public static DataManagerFactory getInstance() {
        return instance;
    }

    public SportDataManager getSportDataManager() {
        return sportDataManager;
    }

    public StepManager getStepManager() {
        return stepManager;
    }

    public HealthManager getHealthManager() {
        return healthManager;
    }

    /** Deletes the user's device records (hourly steps, health) of the day, date "yyyy-MM-dd". */
    public void clearTodayDeviceData(String uid, String date) {
        DaoManager.db().delete("step_hour", "uid = ? AND date = ?", new String[]{DaoManager.arg(uid), date});
        healthManager.deleteDay(uid, date);
    }
}
