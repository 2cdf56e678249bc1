/*
 * Formats one log call off the caller's thread and hands it to L.targets. run builds a prefix from
 * the thread name and the stack element's method and line, then appends each argument with a size
 * cap. It shortens the class name, passes the text through stripper, and appends the throwable's
 * stack trace when one was given. The text is built in the shared L.logStringBuilder, which is
 * cleared first.
 */
package app.logging

import com.vk.log.L
import core.provider2.Function1
import util.ThrowableUtils

class AsyncLogWriter(
    logType: L.LogType,
    throwable: Throwable?,
    className: String,
    thread: Thread,
    stackTraceElement: StackTraceElement?,
    arguments: Array<out Any?>,
    stripper: Function1<String, String>
) : Runnable {
    private val logType: L.LogType = logType
    private val throwable: Throwable? = throwable
    private val className: String = className
    private val thread: Thread = thread
    private val stackTraceElement: StackTraceElement? = stackTraceElement
    private val arguments: Array<out Any?> = arguments
    private val stripper: Function1<String, String> = stripper
    override fun run() {
        val className = this.className
        val classNameWOPackage: String
        val threadName = thread.name
        // With no stack element, the prefix reads "unknown:0".
        val methodName = stackTraceElement?.methodName ?: "unknown"
        val lineNumber = stackTraceElement?.lineNumber ?: 0
        val arguments = arguments.copyOf()
        val message = L.logStringBuilder
        message.setLength(0)
        message.append("[$threadName] $methodName:$lineNumber ")
        // Long arguments are cut, and the message stops growing once it reaches the limit
        for (arg in arguments) {
            message.append(
                if (arg is CharSequence && arg.length > 4096) {
                    // Only CharSequence arguments are cut, to their first 4096 chars. Other values
                    // are appended through their toString.
                    arg.subSequence(0, 4096).toString()
                } else {
                    arg
                }
            ).append(" ")
            // The check runs after appending, so the text can pass 4096. For example, a 30-char
            // prefix plus a 4096-char argument and a space gives 4127 before the suffix is added.
            if (message.length >= 4096) {
                message.append(" ...(strip long data, more then 4096 bytes) ")
                break
            }
        }
        val packageName = L.settings.appInfo.packageName
        // Passing className as the default keeps a dot-free name unchanged, while "a.b.Foo"
        // becomes "Foo".
        classNameWOPackage = className.substringAfterLast(".", className)
        // The first branch wins whenever the name has a dot, so package trimming only applies to
        // names without one.
        val classNamePrepared = when {
            (classNameWOPackage != className) -> classNameWOPackage
            (className.startsWith(packageName) && className.length > packageName.length) -> className.substring(packageName.length + 1)
            else -> className
        }
        val messageText = message.toString()
        val messageStripped = stripper.invoke(messageText)
        if (throwable == null) {
            L.targets.log(logType, classNamePrepared, messageStripped, false)
        } else {
            val messageWithStacktrace = messageStripped + '\n' + ThrowableUtils.stackTraceToString(throwable)
            L.targets.log(logType, classNamePrepared, messageWithStacktrace, false)
        }
    }
}
