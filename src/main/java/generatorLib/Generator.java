package generatorLib;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;

/**
 * A generator: run() hands its values out one by one with yield(), and iterator() walks them
 * lazily. run() starts at the first hasNext()/next() and each later hasNext() lets it go on only
 * until its next yield or its end, on a daemon thread of its own that takes turns with the caller.
 */
public abstract class Generator<T> {
	private static final Object END = new Object(); // handed out when run() returns

	private final Semaphore produced = new Semaphore(0); // a value (or END) is ready
	private final Semaphore resumed = new Semaphore(0); // the caller wants the next value
	private Object value; // passed across the semaphores, which order the two threads' accesses

	protected abstract void run();

	protected void yield(T value) {
		this.value = value;
		produced.release();
		resumed.acquireUninterruptibly();
	}

	public Iterator<T> iterator() {
		return new Iterator<T>() {
			private boolean started, ready;

			@Override
			public boolean hasNext() {
				if (!ready && value != END) {
					if (started) {
						resumed.release();
					} else {
						started = true;
						Thread thread = new Thread(() -> {
							try {
								run();
							} finally {
								value = END;
								produced.release();
							}
						}, "Generator");
						thread.setDaemon(true);
						thread.start();
					}
					produced.acquireUninterruptibly();
					ready = true;
				}
				return value != END;
			}

			@SuppressWarnings("unchecked")
			@Override
			public T next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				ready = false;
				return (T) value;
			}
		};
	}
}
