/*
 * Serializable base for lambdas whose final toString returns ProfileImpl.renderLambdaToString's
 * output.
 */
package util

import java.io.Serializable

/**
 * Base class for lambdas.
 */
public abstract class FunctionBase : Serializable {
    final override fun toString(): String {
        return ProfileImpl.renderLambdaToString(this)
    }
}
