/*
 * Installs itself as the default handler for uncaught exceptions across the process. On a crash it
 * shows a toast, optionally appends the stack trace with a timestamp to a log file on external
 * storage, and then ends the process. getInstance gives the single shared object, and init must
 * run before any of this takes effect.
 */
package com.iflytek.hbipsp.application;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.android.framework.activity.ActivityTack;
import com.iflytek.android.framework.util.FileUtils;
import com.iflytek.hbipsp.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 异常监听
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * 系统默认的UncaughtException处理类
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/**
	 * ExceptionHandler实例
	 */
	private static ExceptionHandler INSTANCE = null;
	
	private boolean isLogOpen;
	
	/** 程序的Context对象 */
	private Context mContext;


	private ExceptionHandler() {
	}

	/**
	 * 获取ExceptionHandler实例 ,单例模式
	 */
	public static synchronized ExceptionHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ExceptionHandler();
		}
		return INSTANCE;
	}

	/**
	 * 初始化 ,注册Context对象 ,获取系统默认的UncaughtException处理器 ,设置该ExceptionHandler为程序的默认处理器
	 */
	public void init(Context ctx,boolean isOpen) {
		mContext = ctx;
		isLogOpen=isOpen;
		// The earlier default handler is read before this object replaces it, so it can still be
		// reached afterwards.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			android.os.Process.killProcess(android.os.Process.myPid());
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// handleException returns true on every path, so this branch runs. The 3000 ms
				// pause gives the helper thread time to show the toast and write the log before
				// the activities close and the process is killed.
				Thread.sleep(3000); //如果处理了，让程序继续运行3秒再退出

			} catch (InterruptedException e) {

			}
			ActivityTack.getInstanse().exit();

			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 自定义错误处理,收集错误信息.
	 * 
	 * @param ex
	 * @return 始终返回true
	 */
	private boolean handleException(final Throwable ex) {
		if (ex != null) {
			// 使用Toast提示用户
			final String msg = Log.getStackTraceString(ex);

			new Thread() {
				public void run() {
					// Toast needs a Looper on the calling thread. loop() at the end keeps this
					// helper thread alive so the toast can actually be displayed.
					Looper.prepare();
					Toast.makeText(mContext, "很抱歉，程序出现异常，即将退出...",
							Toast.LENGTH_LONG).show();
					
					if(isLogOpen)
					{
						//--SD卡存在时，将日志添加至Log文件中
						// 获取SD卡根目录
					    String filePath =  Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"iFlytek_HBIPSP"+File.separator+"Log.txt";
					    File file1=new File(filePath);
					    // An existing file is appended to by seeking to its end, with a blank line
					    // and the timestamp ahead of the trace. Otherwise FileUtils creates the
					    // file in append mode.
					    if(file1.exists())
					    {
					    	RandomAccessFile raf = null;
					    	try {

					    		raf = new RandomAccessFile(filePath, "rw");
					    		long fileLength = raf.length();
					   			raf.seek(fileLength);
					   			String str="\r\n\r\n"+DateUtil.getDate(DateUtil.getDate(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss\r\n");
					   			raf.write(str.getBytes("UTF-8"));
								raf.write(msg.getBytes("UTF-8"));
								raf.close();
					      	} catch (IOException e) {
								e.printStackTrace();
					      	}
					    }
					    else
					    {
					    	FileUtils.writeFile(filePath, msg, true);
					    }
					 }
					 Log.e("Error" + mContext.getPackageName(), msg);
					Looper.loop();
				}
			}.start();
		}
		
		return true;
	}

}
