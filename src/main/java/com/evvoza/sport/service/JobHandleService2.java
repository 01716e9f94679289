/*
 * Keeps a separate link service running through the platform job scheduler. Each job run checks
 * whether LinkService is among the running services and asks the application to start it if it is
 * not. onStartCommand and onStopJob both build a new JobInfo and schedule it, so a stopped job
 * leads to another one being queued two to four minutes later. The job id counter belongs to each
 * service instance and advances on every getJobInfo call.
 */
package com.evvoza.sport.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import java.util.List;

public class JobHandleService2 extends JobService {
    /**
     * Next job id; it starts at 0 for each new service instance and is advanced after use in
     * getJobInfo.
     */
    private int kJobId = 0;
    final String TAG = JobHandleService2.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "jobService create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "jobService start");
        // Starting the service by intent is what queues the first job; later jobs come from
        // onStopJob.
        JobInfo jobInfo = getJobInfo();
        scheduleJob(jobInfo);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.d(TAG, "服务启动onStartJob ");
        // isServiceWork compares this text with RunningServiceInfo class names, so it must be the
        // fully qualified class name.
        boolean serviceStart = isServiceWork(this, "com.evvoza.sport.service.LinkService");
        // The extra file log is written only when Utils.lacksPermissions reports false for
        // external storage writes.
        if (!Utils.lacksPermissions(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            WriteStreamAppend.method1(TAG," 服务是否已经启动："+serviceStart);
        }
        LogUtil.d(TAG,"服务是否已经启动: " + serviceStart);
        if (!serviceStart) {
            MyApplication.getInstance().startLinkService();
        }
        // Returning true tells the scheduler the work is still in progress, so the job stays
        // active until the system stops it and onStopJob runs.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "job stop");
        // Besides this explicit new job, returning true asks the scheduler to retry the stopped
        // job under its backoff policy.
        scheduleJob(getJobInfo());
        return true;
    }

    /**
     * 默认JobScheduler服务定时调度任务
     */
    public void scheduleJob(JobInfo info) {
        Log.i(TAG, "Scheduling job");
        JobScheduler tm = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (tm != null) {
            try {
                // Below 100 pending jobs the new job is added; at 100 or more, every pending job
                // of this app is cancelled and the new job is not scheduled. Scheduling errors are
                // printed and swallowed.
                if (tm.getAllPendingJobs().size() < 100) {
                    tm.schedule(info);
                } else {
                    tm.cancelAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定义JobSchedulerService,最短两分钟、最迟四分钟执行一次该Service。
     */
    public JobInfo getJobInfo() {
        // kJobId++ uses the current value and then increments it, so the first call builds job 0
        // and the next builds job 1.
        JobInfo.Builder builder = new JobInfo.Builder(kJobId++, new ComponentName(this, JobHandleService2.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        //设置时间
        builder.setMinimumLatency(2* 60 * 1000L);//最短两分钟后执行任务
        /*指定任务执行的最迟期限，即，在过了规定时间后必须执行该任务 */
        builder.setOverrideDeadline(4* 60 * 1000L);//最迟四分钟后执行任务
        //设置是否需要设备空闲
        builder.setRequiresDeviceIdle(false);
        return builder.build();
    }

    public void cancelTask() {

    }

    /**
     * @param context
     * @param serviceName 是包名+服务的类名
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public boolean isServiceWork(Context context, String serviceName) {
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are requested, so a target beyond that count is reported as
        // not running; an empty or null list also gives false.
        List<ActivityManager.RunningServiceInfo> runningService = myManager != null
                ? myManager.getRunningServices(100) : null;
        if (runningService == null || runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
