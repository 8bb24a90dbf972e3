/*
 * Keeps the error screen's file details in a mutable State on a CountdownController. State
 * compares, hashes and prints by fileDetails alone.
 */
package app.viewer.error

import app.fileviewer.ViewerState
import app.timer.CountdownController

class ErrorMessageViewModel : CountdownController() {
    val state: State = State()

    class State(var fileDetails: ViewerState.FileDetails? = null) {
        override fun toString(): String {
            return "State(fileDetails=" + fileDetails + ")"
        }

        override fun hashCode(): Int {
            // Null details hash to 0, so two empty States are equal and hash alike.
            return fileDetails?.hashCode() ?: 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false
            if (fileDetails != other.fileDetails) return false
            return true
        }
    }
}
