package me.lantazo.pd.API;

import java.util.concurrent.CountDownLatch;

import javax.print.DocPrintJob;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;

/**
 * Listens to one print job, so that waitForDone can block until the job has ended.
 */
public class PrintJobWatcher {
	private final CountDownLatch done = new CountDownLatch(1);
	
	public PrintJobWatcher(DocPrintJob job)
	{
		// The JDK's own Unix print jobs end with no-more-events alone, so that ends the wait too.
		job.addPrintJobListener(new PrintJobAdapter() {
			@Override
			public void printJobCompleted(PrintJobEvent e) { done.countDown(); }
			
			@Override
			public void printJobFailed(PrintJobEvent e) { done.countDown(); }
			
			@Override
			public void printJobCanceled(PrintJobEvent e) { done.countDown(); }
			
			@Override
			public void printJobNoMoreEvents(PrintJobEvent e) { done.countDown(); }
		});
	}
	
	//Block until the job has completed, failed or been canceled, or reports no more events.
	public void waitForDone()
	{
		try
		{
			done.await();
		} catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
