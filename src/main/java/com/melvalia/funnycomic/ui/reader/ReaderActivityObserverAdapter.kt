/*
 * Adapts a plain Any? callback into a LiveData Observer whose equality and hash follow the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package com.melvalia.funnycomic.ui.reader

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ReaderActivityObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, not only this
     * class.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
