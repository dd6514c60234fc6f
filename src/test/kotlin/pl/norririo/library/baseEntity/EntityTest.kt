/*
 * Checks Entity equality: two objects of the same class and id are equal and hash alike whatever
 * else differs, while a different id, or a different subclass with the same id, is not equal.
 */
package pl.norririo.library.baseEntity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class EntityTest {

    private class Place(id: Int, val name: String) : Entity(id)
    private class Event(id: Int) : Entity(id)

    @Test
    fun entitiesOfOneClassAreEqualByIdOnly() {
        assertEquals(Place(7, "Rynek"), Place(7, "Ratusz"))
        /**
         * The sets compare equal only if hashCode also follows the id alone.
         */
        assertEquals(setOf(Place(7, "Rynek")), setOf(Place(7, "Ratusz")))
        assertNotEquals(Place(7, "Rynek"), Place(8, "Rynek"))
        assertNotEquals(Place(7, "Rynek") as Entity, Event(7) as Entity)
    }
}
