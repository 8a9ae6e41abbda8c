/*
 * Lazily computes the Java Type of one parameter of owner's callable, with the method chosen by
 * kind. Kind 0 converts the parameter's descriptor directly. Any other kind uses the containing
 * class when the parameter is the instance receiver of an inherited declaration, and otherwise
 * indexes the caller's parameterTypes by owner.index.
 */
package reflection

import com.google.android.gms.internal.ads.fr0

import descriptors.ClassDeclaration

import descriptorsimpl.ReceiverParameter

import java.lang.reflect.Type

class ReceiverTypeProvider(
    @JvmField val owner: CallableParameter,
    @JvmField val kind: Int,
) : () -> Type? {
    override fun invoke(): Type? {
        val receiver = owner.descriptor()
        return when (kind) {
            0 -> ReflectUtils.javaType(receiver)
            // Inherited (kind 2) declarations take the receiver type from their containing class.
            else -> if (receiver is ReceiverParameter &&
                ReflectUtils.instanceReceiverOf(owner.callable.descriptor()) == receiver &&
                owner.callable.descriptor().kind() == 2
            ) {
                // Throws when the container maps to no Java class.
                ReflectUtils.javaClassOf(owner.callable.descriptor().container() as ClassDeclaration)
                    ?: throw fr0("Cannot determine receiver Java type of inherited declaration: $receiver", 2)
            } else {
                // owner.index must lie within parameterTypes; a null entry yields null.
                owner.callable.caller().parameterTypes()[owner.index] as Type?
            }
        }
    }
}
