/*
 * Fixed-capacity pool for androidx Pool that works as a stack: acquire pops the top slot and
 * release pushes onto it. size counts the filled slots at the front of the array. mode decides
 * whether release checks for duplicates: mode 0 does not, and every other mode throws when the
 * instance is already held.
 */
package app.pool

import androidx.core.util.Pools.Pool
import com.vk.superapp.api.dto.app.WebApiApplication

open class ObjectPool:Pool<Any> {
    /**
     * Slots [0, size) hold pooled objects and every slot from size onward is null.
     */
    var size:Int
    val pool:Any?
    val mode:Int

    /**
     * Here pool holds the application object, not an array, and size is 0. As a result acquire
     * returns null, and release returns false because mode 2 takes the safe-cast path.
     */
    constructor(webApiApplication: WebApiApplication){
        size=0
        mode=2
        pool=webApiApplication
    }

    /**
     * Both mode branches build the same array, and a capacity of 0 or less throws.
     */
    constructor(maxPoolSize:Int, mode:Int){
        this.mode=mode
        if (mode!=1){
            if (maxPoolSize<=0){
                throw IllegalArgumentException("The max pool size must be > 0")
            }
            size=0
            pool=arrayOfNulls<Any?>(maxPoolSize)
        }else{
            if (maxPoolSize<=0){
                throw IllegalArgumentException("The max pool size must be > 0")
            }
            size=0
            pool=arrayOfNulls<Any?>(maxPoolSize)
        }
    }

    /**
     * Returns the last pooled object, or null when empty. With size 3 it returns pool[2], nulls
     * that slot so the pool drops the reference, and leaves size at 2.
     */
    override fun acquire(): Any? {
        when(mode){
            0->{
                if (size>0){
                    val pool=pool as Array<Any?>
                    val last = size -1
                    val `object`=pool[last]
                    pool[last]=null
                    size=last
                    return `object`
                }
            }
            else -> {
                if (size>0){
                    val pool=pool as Array<Any?>
                    val last = size -1
                    val `object`=pool[last]
                    pool[last]=null
                    size=last
                    return `object`
                }
            }
        }
        return null
    }

    /**
     * Returns false when the pool is full. With capacity 2 and size 2 the instance is simply not
     * stored.
     */
    override fun release(instance: Any): Boolean {
        when(mode){
            // Mode 0 releases without checking for duplicates.
            0->{
                val pool=pool as Array<Any?>
                if (size<pool.size){
                    pool[size]=instance
                    size++
                    return true
                }
            }
            else -> {
                // The safe cast gives false for a pool built from WebApiApplication rather than
                // failing.
                val pool=pool as? Array<Any?> ?: return false
                var i=0
                while (i<size){
                    // The check uses identity, so an equal but distinct object is accepted. The
                    // scan costs one comparison per pooled item.
                    if (pool[i]===instance){
                        throw IllegalStateException("Already in the pool!")
                    }
                    i++
                }
                if (size<pool.size){
                    pool[size]=instance
                    size++
                    return true
                }
            }
        }
        return false
    }
}
