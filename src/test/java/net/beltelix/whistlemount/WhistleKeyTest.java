package net.beltelix.whistlemount;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WhistleKeyTest {
    @Test
    void pressingQSendsTheWhistleToTheServer() throws Exception {
        assertEquals("You don't have a bonded horse!", Fixture.whistle(new Fixture().player()));
    }
}
