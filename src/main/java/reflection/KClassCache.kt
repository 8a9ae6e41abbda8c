package reflection

import java.util.concurrent.ConcurrentHashMap

import cache.TextTipBinding

abstract class KClassCache {
    companion object {
        init {
            CacheFlags.value
        }

        @JvmField
        val primaryCache = TextTipBinding(CacheFactories.primaryFactory)
        @JvmField
        val secondaryCache = TextTipBinding(CacheFactories.secondaryFactory)

        /** Returns the cached class wrapper for [jClass], creating it on first use. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getOrCreateKotlinClass(jClass: Class<*>): ReflectedClass {
            // Only primaryCache is consulted here.
            val cache = primaryCache
            val storage = cache.cache as ConcurrentHashMap<Any, Any>
            var k = storage[jClass]
            // Under contention the loader may run more than once for the same class. All callers
            // still get the single stored value.
            if (k == null) {
                val created = (cache.loader as (Any) -> Any)(jClass)
                // Another thread may have stored a value first; that one wins.
                k = storage.putIfAbsent(jClass, created) ?: created
            }
            return k as ReflectedClass
        }

        init {
            ConcurrentHashMap<Any, Any>()
            ConcurrentHashMap<Any, Any>()
            ConcurrentHashMap<Any, Any>()
        }
    }
}
