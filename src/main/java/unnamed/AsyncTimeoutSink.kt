package unnamed

import java.io.IOException

class Oj(
    val a: d42,
    val b: So1,
) : e12 {
    override fun e0(source: Jv, byteCount: Long) {
        i.h(source.b, 0L, byteCount)

        var remaining = byteCount
        // The write is split into chunks. For 100000 bytes in 8192-byte segments, the chunks are
        // 65536 and then 34464.
        while (remaining > 0L) {
            // Write at most 64 KiB per step, ending on a segment boundary.
            var toWrite = 0L
            // `!!` throws if bytes remain but the source has no segment.
            var s = source.a!!
            while (toWrite < 65536L) {
                toWrite += s.c - s.b
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                s = s.f!!
            }

            a.h()
            try {
                try {
                    b.e0(source, toWrite)
                } catch (e: IOException) {
                    // An IOException is passed through a.k only when a.i() is true. Otherwise it
                    // is rethrown unchanged.
                    throw if (a.i()) a.k(e) else e
                }
            } catch (e: Throwable) {
                // Every failure path calls a.i() before rethrowing, so each a.h() is paired with
                // one a.i().
                a.i()
                throw e
            }
            // Even after a successful write, a true a.i() becomes an exception with a null cause.
            if (a.i()) {
                throw a.k(null)
            }
            remaining -= toWrite
        }
    }

    override fun flush() {
        a.h()
        try {
            try {
                b.flush()
            } catch (e: IOException) {
                throw if (a.i()) a.k(e) else e
            }
        } catch (e: Throwable) {
            a.i()
            throw e
        }
        if (a.i()) {
            throw a.k(null)
        }
    }

    override fun close() {
        a.h()
        try {
            try {
                b.close()
            } catch (e: IOException) {
                throw if (a.i()) a.k(e) else e
            }
        } catch (e: Throwable) {
            a.i()
            throw e
        }
        if (a.i()) {
            throw a.k(null)
        }
    }

    override fun f(): ph2 = a

    override fun toString() = "AsyncTimeout.sink($b)"
}
