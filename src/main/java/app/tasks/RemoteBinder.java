/*
 * Subclasses BinderStub without adding or overriding any member.
 */
package app.tasks;

import k4.BinderStub;

public final class RemoteBinder extends BinderStub {
}
