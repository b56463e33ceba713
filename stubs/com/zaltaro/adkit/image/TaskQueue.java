// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.image;

import java.util.concurrent.PriorityBlockingQueue;

/** Runs the added tasks one at a time on a thread of its own, higher priority first. */
public class TaskQueue {
	private final PriorityBlockingQueue<Entry> queue = new PriorityBlockingQueue<Entry>();
	private final Thread worker;
	private long order = 0;

	private static class Entry implements Comparable<Entry> {
		final ImageTask task;
		final int priority;
		final long order;

		Entry(ImageTask task, int priority, long order) {
			this.task = task;
			this.priority = priority;
			this.order = order;
		}

		public int compareTo(Entry other) {
			if (priority != other.priority) {
				return other.priority - priority;
			}
			return Long.compare(order, other.order);
		}
	}

	public TaskQueue() {
		worker = new Thread() {
			public void run() {
				try {
					while (true) {
						queue.take().task.execute();
					}
				} catch (InterruptedException e) {
					// stopped
				}
			}
		};
		worker.start();
	}

	public synchronized void add(ImageTask task, int priority) {
		queue.add(new Entry(task, priority, order++));
	}

	public void stop() {
		worker.interrupt();
	}
}
