package streams

import app.rx2.SharedStream

/** The shared stream screens bind to, under the name the unit player's steps give it. */
typealias Stream<T> = SharedStream<T>
