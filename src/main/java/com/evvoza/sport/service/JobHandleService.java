/*
 * Keeps LinkService running through JobScheduler. onStartCommand schedules a persisted job, and
 * each run of that job starts LinkService through MyApplication when LinkService.inited is false.
 * Runs are skipped when AppArgs reports a manual exit or a first launch. onDestroy cancels pending
 * jobs only after a manual exit.
 */
package com.evvoza.sport.service;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

public class JobHandleService extends JobService {
    final String TAG = JobHandleService.class.getSimpleName();
    /**
     * Incremented on each getJobInfo call, so jobs from one instance get distinct ids and do not
     * replace each other; a new instance starts again at 0.
     */
    private int kJobId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "jobService create");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "jobService onStartCommand ");
        WriteStreamAppend.method1(TAG, "jobService onStartCommand ");
        scheduleJob(getJobInfo());
        // The system does not recreate this service after killing it; the persisted job brings the
        // check back.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, " job 销毁了...");
        WriteStreamAppend.method1(TAG, " onDestroy... " );
        cancelTaskAll();
    }


    @Override
    public boolean onStartJob(JobParameters params) {

        LogUtil.d(TAG, "服务启动onStartJob  手动退出： " + AppArgs.getInstance(getApplicationContext()).isHandleExitApp());

        try {
            // Returning false ends this one-off job without rescheduling, so a manual exit or a
            // first launch stops the cycle.
            if (AppArgs.getInstance(getApplicationContext()).isHandleExitApp()) {
                return false;
            }

            if (AppArgs.getInstance(getApplicationContext()).isFirstComming()) {
                return false;
            }

            boolean isServiceRun = isServiceWork(this, LinkService.class.getName());

            if(!Utils.lacksPermissions(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                WriteStreamAppend.method1(TAG, " onStartJob 服务是否已经启动：" + isServiceRun);
            }

            LogUtil.d(TAG, "服务是否已经启动: " + isServiceRun);
            if (!isServiceRun) {
                MyApplication.getInstance().startLinkService();
            }
            // needsReschedule true asks JobScheduler to run the job again under its backoff
            // policy.
            jobFinished(params, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "job stop");
        WriteStreamAppend.method1(TAG, " onStopJob..." );
        // Returning true asks for the job to be rescheduled after the system stops it.
        return true;
    }

    public void scheduleJob(JobInfo job) {
        Log.i(TAG, "执行 任务 Scheduling job");
        JobScheduler tm = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (tm != null) {
            LogUtil.d(TAG, "  job个数：" + tm.getAllPendingJobs().size());

            try {

                tm.schedule(job);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public JobInfo getJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(kJobId++, new ComponentName(this, JobHandleService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Keeps the job across reboots, which the platform allows only with the
        // RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);

        builder.setRequiresCharging(false);//该任务是否需要正在充电。

        // The job runs no sooner than 2 minutes (120000 ms) and no later than 5 minutes (300000
        // ms) after scheduling.
        builder.setMinimumLatency(1000 * 60 * 2);
        builder.setOverrideDeadline(1000 * 60 * 5);//系统等待的最大时间，过了则立即执行

        builder.setRequiresDeviceIdle(false);//该任务是否要求设备还处于空闲状态。
        return builder.build();
    }

    public boolean isServiceWork(Context mContext, String serviceName) {

        // Both parameters are ignored; the answer is the static LinkService.inited flag.
        return LinkService.inited;
    }

    public void cancelTaskAll() {
        JobScheduler tm = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (tm != null) {
            // Pending jobs are cancelled only after a manual exit; otherwise they outlive this
            // service instance.
            if (AppArgs.getInstance(getApplicationContext()).isHandleExitApp()) {
                try {
                    tm.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WriteStreamAppend.method1(TAG, " 销毁任务还剩几个... " + tm.getAllPendingJobs().size());
            LogUtil.d(TAG, " 取消后job个数：" + tm.getAllPendingJobs().size());
        }

    }
}
