package unnamed

import android.util.LruCache

class BitmapResultStore: Repository<MedicalCertificate> {
    @JvmField
    val cache = BitmapLruCache(128 * 1024 * 1024)

    override fun getValueClass(): Class<MedicalCertificate> = MedicalCertificate::class.java

    override fun putResult(result: MedicalCertificate, resultId: String) {
        cache.put(resultId, result)
    }

    class BitmapLruCache(size: Int): LruCache<String, MedicalCertificate>(size){
        // Entries holding a bitmap are weighed by its byte count.
        override fun sizeOf(key: String?, value: MedicalCertificate?): Int {
            // An entry without a bitmap counts as one unit.
            return value?.bitmap?.byteCount ?: super.sizeOf(key, value)
        }
    }
}
