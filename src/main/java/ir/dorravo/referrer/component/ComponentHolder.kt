/*
 * Holds the shared internal component; assign it before any read, or the lateinit read throws.
 */
package ir.dorravo.referrer.component

import ir.dorravo.internal.di.MetrixInternalComponent

object ComponentHolder{
    lateinit var metrixInternalComponent: MetrixInternalComponent
}
